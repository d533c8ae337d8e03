/*
 * Starts the output clock before any printing, builds six elevators with ids 1 to 6, then starts
 * the scheduler, the elevator threads and finally the input reader.
 */
import com.oocourse.elevator1.TimableOutput;

public class MainClass {
    public static void main(String[] args) {
        TimableOutput.initStartTimestamp();
        Elevator[] elevators = new Elevator[6];
        for (int i = 0; i < 6; i++) {
            elevators[i] = new Elevator(i + 1);
        }

        RequestTable mainrequestTable = new RequestTable();
        Schedule schedule = new Schedule(mainrequestTable, elevators);
        schedule.start();

        for (int i = 0; i < 6; i++) {
            elevators[i].start();
        }
        InputThread inputThread = new InputThread(mainrequestTable);
        inputThread.start();
    }
}
