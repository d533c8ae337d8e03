/*
 * Reads requests from standard input on its own thread and puts each PersonRequest into the main
 * request table, ignoring any other kind of request. When input runs out, it sets the table's end
 * flag, which wakes the scheduler so that it can shut the elevators down once the table is empty.
 */
import com.oocourse.elevator1.ElevatorInput;
import com.oocourse.elevator1.PersonRequest;
import com.oocourse.elevator1.Request;

import java.io.IOException;

public class InputThread extends Thread {
    private RequestTable mainrequestTable;

    public InputThread(RequestTable mainrequestTable) {
        this.mainrequestTable = mainrequestTable;
    }

    //读取所有请求。将所有请求加入到requestTable,在结束时改变其标志位
    @Override
    public void run() {
        try {
            ElevatorInput input = new ElevatorInput(System.in);
            while (true) {
                Request request = input.nextRequest();
                if (request == null) {
                    mainrequestTable.setEndFlag(true);
                    input.close();
                    break;
                } else {
                    if (request instanceof PersonRequest) {
                        PersonRequest personRequest = (PersonRequest) request;
                        mainrequestTable.addRequest(personRequest);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
