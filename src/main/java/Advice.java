/**
 * Strategy.getAdvice returns one of these per loop pass of an Elevator thread.
 */
public enum Advice {
    OVER,   // 关闭当前电梯
    MOVE,   // 上下移动当前楼层
    REVERSE, // 改变方向
    OPEN,   // 开门
    WAIT;   // 等待
}
