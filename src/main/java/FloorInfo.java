/**
 * Converts between floor names such as F3 or B2 and one integer scale on which F1 is 1 and each
 * basement level is one lower, so B1 is 0 and B2 is -1. It also compares two floors on that scale.
 * Each instance fixes both forms when it is constructed.
 */
public class FloorInfo {
    private final int floorNumber;// 1最小，0是负一楼，-1是负二楼
    private final String floorName; // 如"F1", "B1"等

    public FloorInfo(String floorName) {
        this.floorName = floorName;
        this.floorNumber = convertToNumber(floorName);
    }

    public FloorInfo(int floorNumber) {
        this.floorNumber = floorNumber;
        this.floorName = convertToName(floorNumber);
    }

    private String convertToName(int floorNumber) {
        if (floorNumber > 0) {
            return "F" + floorNumber; // F1对应第一层
        } else if (floorNumber <= 0) {
            // Example: number -1 gives "B" + 2 = B2, and B2 read back gives 1 - 2 = -1.
            return "B" + (1 - floorNumber); // B1对应-1层，B2对应-2层，以此类推
        } else {
            throw new IllegalArgumentException("非法楼层数字: " + floorNumber);
        }
    }

    private int convertToNumber(String floorName) {
        char prefix = floorName.charAt(0);
        int num = Integer.parseInt(floorName.substring(1));

        if (prefix == 'F') {
            return num; // F1对应第一层
        } else if (prefix == 'B') {
            return 1 - num; // B1对应-1层，B2对应-2层，以此类推
        } else {
            throw new IllegalArgumentException("非法楼层格式: " + floorName);
        }
    }

    // 获取方向 (1表示上行，-1表示下行, 0表示同一楼层)
    public int getDirection(FloorInfo other) {
        // Sign of the step from this floor toward other; from F3 to F1 it gives compare(1, 3) =
        // -1.
        return Integer.compare(other.floorNumber, this.floorNumber);
    }

    // 获取相对距离
    public int getDistance(FloorInfo other) {
        return other.floorNumber - this.floorNumber;
    }

    // 判断是否同一楼层
    public boolean isSameFloor(FloorInfo other) {
        return this.floorNumber == other.floorNumber;
    }

    @Override
    public String toString() {
        return floorName; // 直接返回楼层名称
    }

    public int getFloorNumber() {
        return floorNumber;
    }

}
