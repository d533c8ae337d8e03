/*
 * Runs one elevator car as its own thread: each loop asks a Strategy for the next step, using the
 * car's floor, load, direction, riders aboard and end flag, then moves one floor, opens to unload
 * and load, reverses, waits, or stops. Requests reach the car only through addRequest, which fills
 * a private RequestTable that both the Strategy and open() read. The car's own monitor guards the
 * advice call, the boarding step and the wait, and both addRequest and setEnd notify on it to wake
 * an idle car.
 */
import com.oocourse.elevator1.PersonRequest;
import com.oocourse.elevator1.TimableOutput;

import java.util.ArrayList;
import java.util.HashMap;

public class Elevator extends Thread {
    private int id;
    /**
     * Kept between 0 and 6, because open() boards at most 6 - nowNum riders.
     */
    private volatile int nowNum; // 电梯内人数
    private volatile int nowFloor; // 当前楼层
    private volatile int direction; // 运行方向
    /**
     * Riders aboard, keyed by destination floor number; a key exists only while someone aboard is
     * bound for that floor.
     */
    private HashMap<Integer, ArrayList<PersonRequest>> destMap;
    private RequestTable requestTable;
    private Strategy strategy;
    private volatile boolean isEnd;

    public Elevator(int id) {
        this.id = id;
        this.nowFloor = 1;
        this.direction = 1; // 1 up, -1 down
        this.destMap = new HashMap<>();
        this.requestTable = new RequestTable();
        this.strategy = new Strategy(requestTable);
        this.isEnd = false;
    }

    @Override
    public void run() {
        Advice advice;
        while (true) {
            synchronized (this) {
                // Advice is taken under the car's lock so it cannot interleave with open()'s
                // boarding step or with addRequest, but the chosen action itself runs outside the
                // lock.
                advice = strategy.getAdvice(nowFloor, nowNum, direction, destMap, isEnd);
            }
            switch (advice) {
                case OVER:
                    // OVER comes only once the end flag is set, nobody is aboard and the car's
                    // table is empty, and it ends the thread.
                    return;
                case MOVE:
                    move();
                    break;
                case OPEN:
                    open();
                    break;
                case WAIT:
                    synchronized (this) {
                        try {
                            // A request or end flag may land between the two locks above, so the
                            // advice is taken again under this hold before waiting.
                            if (strategy.getAdvice(nowFloor, nowNum, direction, destMap, isEnd) == Advice.WAIT) {
                                this.wait();
                            }
                        } catch (InterruptedException e) {
                            // 如果被中断，继续循环
                        }
                    }
                    break;
                case REVERSE:
                    reverse();
                    break;
            }
        }
    }

    public int getElevatorId() {
        return this.id;
    }

    public synchronized void addRequest(PersonRequest request) {
        requestTable.addRequest(request);
        // The car waits on its own monitor, not on the table's, so this notify is what wakes an
        // idle car.
        this.notifyAll();
    }

    public synchronized void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
        this.notifyAll();
    }

    /**
     * Unloading runs before boarding so that seats freed at this floor count toward the capacity
     * passed to popRelatedRequests.
     */
    public void open() {
        FloorInfo nowFloorInfo = new FloorInfo(nowFloor);
        TimableOutput.println(String.format("OPEN-%s-%d", nowFloorInfo.toString(), this.getElevatorId()));
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        synchronized (this) {
            // 1. 处理出行乘客
            if (destMap.containsKey(nowFloor)) {
                ArrayList<PersonRequest> requests = destMap.get(nowFloor);
                for (PersonRequest request : requests) {
                    TimableOutput.println(String.format("OUT-%s-%s-%d", request.getPersonId(), nowFloorInfo.toString(), this.getElevatorId()));
                    nowNum--;
                }
                destMap.remove(nowFloor);
            }

            // 2. 从请求表获取相关楼层请求并处理
            ArrayList<PersonRequest> requests = requestTable.popRelatedRequests(nowFloor, direction, 6 - nowNum);
            for (PersonRequest request : requests) {
                FloorInfo toFloor = new FloorInfo(request.getToFloor());
                int targetFloor = toFloor.getFloorNumber();

                if (!destMap.containsKey(targetFloor)) {
                    destMap.put(targetFloor, new ArrayList<>());
                }
                destMap.get(targetFloor).add(request);
                TimableOutput.println(String.format("IN-%s-%s-%d", request.getPersonId(), nowFloorInfo.toString(), this.getElevatorId()));
                nowNum++;
            }
            TimableOutput.println(String.format("CLOSE-%s-%d", nowFloorInfo.toString(), this.getElevatorId()));
        }
    }

    /**
     * Steps one floor in the current direction, then takes 400 ms before printing ARRIVE.
     */
    public void move() {
        nowFloor += direction;
        FloorInfo nowFloorInfo = new FloorInfo(nowFloor);
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        TimableOutput.println(String.format("ARRIVE-%s-%d", nowFloorInfo.toString(), this.getElevatorId()));
    }

    /**
     * Only the sign changes; the next advice uses the new direction, so a rider on this floor
     * waiting to go that way can then be picked up by OPEN.
     */
    public void reverse() {
        direction = -direction;
    }
}
