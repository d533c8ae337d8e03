/*
 * Holds waiting riders grouped by source floor number, along with a running count, behind one
 * monitor. The type serves both as the main table and as each elevator's own table. The input
 * thread fills the main table, and PopRequest drains it one rider at a time. In a car's table,
 * popRelatedRequests drains riders when the car opens, and the strategy reads the whole table
 * through getRequestList. Every change notifies waiters, and the end flag tells a waiting
 * PopRequest that no more input is coming.
 */
import com.oocourse.elevator1.PersonRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class RequestTable {
    private boolean endFlag = false;//表示输入已经结束
    /**
     * Should equal the total size of all lists in requestMap, since isEmpty relies on it.
     */
    private int requestNum = 0;//表示请求数目
    private HashMap<Integer, ArrayList<PersonRequest>> requestMap;//表示请求表

    public RequestTable() {
        requestMap = new HashMap<>();
    }

    // 将该请求加入到相应楼层内
    public synchronized void addRequest(PersonRequest request) {
        FloorInfo fromFloor = new FloorInfo(request.getFromFloor());
        int floorNum = fromFloor.getFloorNumber();

        if (!requestMap.containsKey(floorNum)) {
            requestMap.put(floorNum, new ArrayList<>());
        }
        requestMap.get(floorNum).add(request);
        requestNum += 1;
        notifyAll();
    }

    // 设置输入已结束
    public synchronized void setEndFlag(boolean endFlag) {
        this.endFlag = endFlag;
        notifyAll();
    }

    // 获取输入已结束
    public synchronized boolean getEndFlag() {
        return this.endFlag;
    }

    // 获取整个请求表
    public synchronized ArrayList<PersonRequest> getRequestList() {
        ArrayList<PersonRequest> requestList = new ArrayList<>();
        for (ArrayList<PersonRequest> requests : requestMap.values()) {
            requestList.addAll(requests);
        }
        return requestList;
    }

    // 判断请求表是否为空
    public synchronized boolean isEmpty() {
        return requestNum == 0;
    }

    // 主请求表弹出请求:每次输出下一个要处理的请求
    public synchronized PersonRequest PopRequest() {
        // Blocks until a request or the end flag arrives; after waking, it can still find nothing
        // and return null, which the scheduler treats as a reason to retry.
        if (!endFlag && isEmpty()) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // 检查是否真的有请求
        if (requestNum <= 0 || requestMap.isEmpty()) {
            return null;
        }

        // 获取第一个需要处理的楼层
        int firstFloor = requestMap.keySet().iterator().next();
        ArrayList<PersonRequest> requests = requestMap.get(firstFloor);

        //防止空指针异常
        if (requests == null || requests.isEmpty()) {
            return null;
        }

        // 获取第一个请求
        PersonRequest request = requests.get(0);

        // 从请求列表中移除这个请求
        requests.remove(0);

        // 如果这个楼层的请求列表空了，移除这个楼层的映射
        if (requests.isEmpty()) {
            requestMap.remove(firstFloor);
        }

        requestNum -= 1;
        notifyAll();
        return request;
    }

    // 副请求表弹出请求：每次弹出某个楼层上与电梯运行方向一致的请求，按优先级从高到低，最多不超过电梯内空缺数目
    public synchronized ArrayList<PersonRequest> popRelatedRequests(int floor, int direction, int maxNum) {
        if (!requestMap.containsKey(floor)) {
            return new ArrayList<>();
        }

        ArrayList<PersonRequest> requests = requestMap.get(floor);
        if (requests == null || requests.isEmpty()) {
            requestMap.remove(floor);
            return new ArrayList<>();
        }

        // 1. 分离出同向和反向的请求
        ArrayList<PersonRequest> matchingRequests = new ArrayList<>();
        ArrayList<PersonRequest> unmatchingRequests = new ArrayList<>();

        for (PersonRequest request : requests) {
            FloorInfo fromFloor = new FloorInfo(request.getFromFloor());
            FloorInfo toFloor = new FloorInfo(request.getToFloor());

            // 判断这个请求的方向是否与电梯运行方向一致
            int requestDirection = fromFloor.getDirection(toFloor);
            if (requestDirection * direction > 0) { // 方向一致
                matchingRequests.add(request);
            } else {
                unmatchingRequests.add(request);
            }
        }

        // 2. 如果没有同向请求，保持原样返回空列表
        if (matchingRequests.isEmpty()) {
            // Nothing is removed here, so opposite-direction riders stay queued until the car
            // comes by going their way.
            return new ArrayList<>();
        }

        // 3. 按优先级排序（大到小）
        matchingRequests.sort((r1, r2) ->
                Integer.compare(r2.getPriority(), r1.getPriority()));

        // 4. 确定要处理的请求数量
        ArrayList<PersonRequest> result;
        if (matchingRequests.size() <= maxNum) {
            // 如果同向请求数量不超过maxNum，处理所有同向请求
            result = new ArrayList<>(matchingRequests);

            // 更新请求表：只保留反向请求
            requests.removeAll(matchingRequests);
            if (requests.isEmpty()) {
                requestMap.remove(floor);
            }
        } else {
            // 如果同向请求数量超过maxNum，只处理优先级最高的maxNum个
            result = new ArrayList<>(matchingRequests.subList(0, maxNum));

            // 更新请求表：移除已处理的同向请求
            requests.removeAll(result);
        }

        // 更新请求数量计数
        requestNum -= result.size();
        notifyAll();

        return result;
    }
}
