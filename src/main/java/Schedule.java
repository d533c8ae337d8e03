/*
 * Moves riders one at a time from the main table to the elevator named in each request, on its own
 * thread. It stops once input has ended and the main table is empty, first setting every
 * elevator's end flag so that idle cars stop.
 */
import com.oocourse.elevator1.PersonRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class Schedule extends Thread {
    private RequestTable mainrequestTable;
    private ArrayList<RequestTable> requestTables;
    private HashMap<Integer, Elevator> elevatorMap;// 电梯id和实例的对象映射

    public Schedule(RequestTable mainrequestTable, Elevator[] elevators) {
        this.mainrequestTable = mainrequestTable;
        requestTables = new ArrayList<>();
        elevatorMap = new HashMap<>();
        for (Elevator elevator : elevators) {
            elevatorMap.put(elevator.getElevatorId(), elevator);
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                // 关闭电梯：先看结束标志，结束之后不再有请求加入，此时为空才真的为空
                if (mainrequestTable.getEndFlag() && mainrequestTable.isEmpty()) {
                    for (Elevator elevator : elevatorMap.values()) {
                        elevator.setEnd(true);
                    }
                    return;
                }

                // 弹出主请求表中的下一个请求
                PersonRequest request = mainrequestTable.PopRequest();
                if (request != null) {
                    // 将请求交给对应的电梯
                    elevatorMap.get(request.getElevatorId()).addRequest(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
