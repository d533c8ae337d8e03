/*
 * Chooses one car's next step from its floor, load, direction, riders aboard and waiting table.
 * The checks run in a fixed order: unload, board riders going the same way, carry riders onward,
 * head toward or turn for waiting riders, and finally wait, or stop once input has ended.
 */
import com.oocourse.elevator1.PersonRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class Strategy {
    private volatile RequestTable requestTable;

    public Strategy(RequestTable requestTable) {
        this.requestTable = requestTable;
    }

    public Advice getAdvice(int nowFloor, int nowNum, int direction, HashMap<Integer,
            ArrayList<PersonRequest>> destMap, boolean isEnd) {
        FloorInfo nowFloorInfo = new FloorInfo(nowFloor);

        // 1. 有出行乘客则开门
        if (destMap.containsKey(nowFloor)) {
            return Advice.OPEN;
        }

        // 2. 有合适乘客上来则开门
        if (nowNum < 6) {
            ArrayList<PersonRequest> requestList = requestTable.getRequestList();
            for (PersonRequest request : requestList) {
                FloorInfo fromFloor = new FloorInfo(request.getFromFloor());
                FloorInfo toFloor = new FloorInfo(request.getToFloor());
                if (fromFloor.isSameFloor(nowFloorInfo) && (fromFloor.getDirection(toFloor) * direction) > 0) {
                    return Advice.OPEN;
                }
            }
        }

        // 3. 电梯内有乘客则移动
        if (nowNum > 0) {
            return Advice.MOVE;
        }

        // 4. 电梯内无乘客且请求表非空则调度
        ArrayList<PersonRequest> requestList = requestTable.getRequestList();
        if (!requestList.isEmpty()) {
            boolean needReverse = true;
            for (PersonRequest request : requestList) {
                FloorInfo fromFloor = new FloorInfo(request.getFromFloor());
                FloorInfo toFloor = new FloorInfo(request.getToFloor());
                // Only the source floor counts here. Example: an empty car on F3 going up, with
                // one rider waiting on F1, gets compare(1, 3) = -1 times 1, a negative result, so
                // REVERSE; the next call, now going down, returns MOVE. A rider on the car's own
                // floor gives 0, so it also causes REVERSE, after which step 2 can open for it.
                if (nowFloorInfo.getDirection(fromFloor) * direction > 0) {
                    needReverse = false;
                    break;
                }
            }
            if (needReverse) {
                return Advice.REVERSE;
            }
            return Advice.MOVE;
        }

        // 5. 请求表为空
        if (!isEnd) {
            return Advice.WAIT;
        } else {
            return Advice.OVER;
        }
    }
}
