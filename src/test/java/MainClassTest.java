/*
 * Runs the whole program in a child process and checks its printed log, then drives Schedule and
 * Elevator directly to place an end signal between two checks of a running loop. The first test
 * feeds requests to MainClass, waits for it to exit on its own, and replays every output line,
 * keeping track of which floor each car's door is open at. The second test overrides RequestTable
 * so that the last request and the end flag arrive right after a check has returned. The third
 * test swaps the car's private strategy by reflection so that the end arrives after WAIT has been
 * chosen.
 */
import com.oocourse.elevator1.PersonRequest;
import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainClassTest {
    // 以子进程启动程序，输入请求后等待其自行退出，检查每位乘客的进出与开关门
    @Test
    public void everyPersonRidesTheNamedCarFromHisFloorToHisFloor() throws Exception {
        File output = File.createTempFile("elevator", ".txt");
        output.deleteOnExit();
        // The child runs on the same JVM and class path, so it finds MainClass and the library
        // classes. Merging stderr into the file means a printed stack trace would fail the
        // line-format check.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "MainClass")
                .redirectErrorStream(true).redirectOutput(output).start();
        OutputStream stdin = process.getOutputStream();
        // The second line is not a request, so the output may contain only the three passengers.
        stdin.write(("1-PRI-15-FROM-F1-TO-F3-BY-2\n"
                + "no request here\n"
                + "2-PRI-5-FROM-B2-TO-F2-BY-2\n"
                + "3-PRI-20-FROM-F5-TO-B1-BY-1\n").getBytes("UTF-8"));
        // Closing stdin ends the program's input, and the program cannot finish by itself without
        // that.
        stdin.close();
        boolean exited = process.waitFor(60, TimeUnit.SECONDS);
        if (!exited) {
            // The child is killed before the assertion so that a hung program does not outlive the
            // test.
            process.destroyForcibly();
        }
        assertTrue("the program did not exit by itself", exited);

        // A car with no entry has its door closed.
        HashMap<String, String> openFloor = new HashMap<>(); // 电梯id和开门楼层
        ArrayList<String> rides = new ArrayList<>();
        for (String line : Files.readAllLines(output.toPath())) {
            // A line must look like "[   1.2340]OPEN-F1-2": a time stamp, then an action and
            // dash-separated fields.
            assertTrue(line, line.matches("\\[ *\\d+\\.\\d{4}\\][A-Z]+(-[A-Z0-9]+)+"));
            String action = line.substring(line.indexOf(']') + 1);
            String[] parts = action.split("-");
            // The floor and the car are always the last two fields; for "IN-1-F1-2" the parts are
            // [IN, 1, F1, 2], so the floor is F1 and the car is 2.
            String floor = parts[parts.length - 2];
            String car = parts[parts.length - 1];
            if (parts[0].equals("OPEN") || parts[0].equals("ARRIVE")) {
                // OPEN and ARRIVE are only allowed while that car's door is closed.
                assertNull(line, openFloor.get(car));
                if (parts[0].equals("OPEN")) {
                    openFloor.put(car, floor);
                }
            } else {
                // IN, OUT and CLOSE must happen at the floor where that car's door is open; a
                // closed door gives null here and fails.
                assertEquals(line, floor, openFloor.get(car));
                if (parts[0].equals("CLOSE")) {
                    openFloor.remove(car);
                } else {
                    rides.add(action);
                }
            }
        }
        // Every door must be closed again by the end.
        assertTrue(openFloor.toString(), openFloor.isEmpty());
        // Sorting removes the timing order between cars; after sorting all IN lines come first,
        // ordered by person id.
        Collections.sort(rides);
        // Each passenger boards once at the source floor and leaves once at the destination, both
        // on the car given after BY.
        assertEquals(Arrays.asList("IN-1-F1-2", "IN-2-B2-2", "IN-3-F5-1",
                "OUT-1-F3-2", "OUT-2-F2-2", "OUT-3-B1-1"), rides);
    }

    // 调度线程两次查询之间，输入送来最后一个请求并结束：该请求仍须交给电梯
    @Test
    public void aLastRequestThatLandsBetweenTheEndChecksIsStillHandedOn() {
        PersonRequest last = new PersonRequest(1, 1, "F1", "F2", 1);
        ArrayList<PersonRequest> handed = new ArrayList<>();
        RequestTable mainrequestTable = new RequestTable() {
            private boolean landed = false;

            private void land() { // 只在调用者不持锁时、只一次
                // Landing only when the caller does not hold the table's monitor puts the new
                // request and the end between two separate checks, and the flag makes it happen
                // only once.
                if (!landed && !Thread.holdsLock(this)) {
                    landed = true;
                    addRequest(last);
                    setEndFlag(true);
                }
            }

            @Override
            public boolean isEmpty() {
                boolean empty = super.isEmpty();
                land();
                // The answer read before landing is returned, so the caller sees a stale "empty"
                // or "not ended".
                return empty;
            }

            @Override
            public boolean getEndFlag() {
                boolean end = super.getEndFlag();
                land();
                return end;
            }
        };
        // The car's thread is never started; the override only records what Schedule hands it.
        Elevator car = new Elevator(1) {
            @Override
            public synchronized void addRequest(PersonRequest request) {
                handed.add(request);
            }
        };
        // run is called on the test thread, so the test only gets past this line if the scheduling
        // loop ends.
        new Schedule(mainrequestTable, new Elevator[]{car}).run();
        assertEquals(Collections.singletonList(last), handed);
    }

    // 电梯得出WAIT建议之后、进入等待之前收到结束信号：电梯仍须自行结束
    @Test
    public void anEndThatLandsBetweenTheAdviceAndTheWaitStillEndsTheCar() throws Exception {
        Elevator car = new Elevator(1);
        Field strategy = Elevator.class.getDeclaredField("strategy");
        strategy.setAccessible(true);
        strategy.set(car, new Strategy(new RequestTable()) {
            @Override
            public Advice getAdvice(int nowFloor, int nowNum, int direction, HashMap<Integer,
                    ArrayList<PersonRequest>> destMap, boolean isEnd) {
                // With nothing waiting and nobody riding, the advice worked out here is WAIT (as
                // StrategyTest shows), and the end is set only after that.
                Advice advice = super.getAdvice(nowFloor, nowNum, direction, destMap, isEnd);
                car.setEnd(true);
                return advice;
            }
        });
        // The car is a daemon so that, if it stays stuck waiting, it does not keep the JVM alive.
        car.setDaemon(true);
        car.start();
        car.join(5000);
        assertFalse("the car did not end", car.isAlive());
    }
}
