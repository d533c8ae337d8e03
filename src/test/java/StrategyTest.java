/*
 * Checks the advice Strategy gives from the car's floor number, its passenger count, its
 * direction, the riders grouped by destination floor, and whether input has ended. The advice can
 * be to open for riders getting off or for waiting people going the car's way, to reverse an empty
 * car when nothing lies ahead, to move, or to wait or finish when there is no work.
 */
import com.oocourse.elevator1.PersonRequest;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

public class StrategyTest {
    private final RequestTable requestTable = new RequestTable();
    private final Strategy strategy = new Strategy(requestTable);
    /**
     * JUnit builds a new instance for each test, so each test starts with an empty table and no
     * riders.
     */
    private final HashMap<Integer, ArrayList<PersonRequest>> destMap = new HashMap<>();

    private void waiting(String from, String to) {
        requestTable.addRequest(new PersonRequest(1, 10, from, to, 1));
    }

    private void riding(int toFloor) {
        destMap.put(toFloor, new ArrayList<>());
        // The rider is stored under their destination number, and FloorInfo turns that number back
        // into the floor name.
        destMap.get(toFloor).add(new PersonRequest(2, 10, "F1", new FloorInfo(toFloor).toString(), 1));
    }

    @Test
    public void opensToUnloadFirstThenToLoadTheSameDirection() {
        riding(3);
        // A rider getting off at floor 3 makes the car open there.
        assertEquals(Advice.OPEN, strategy.getAdvice(3, 1, 1, destMap, false));
        destMap.clear();
        riding(5);
        waiting("F3", "F6");
        assertEquals(Advice.OPEN, strategy.getAdvice(3, 1, 1, destMap, false));
        // With a count of 6 instead of 1, the same waiting person no longer makes the car open.
        assertEquals(Advice.MOVE, strategy.getAdvice(3, 6, 1, destMap, false));
        // Going down, the waiter bound upward for F6 is not picked up, and the rider for F5 keeps
        // the car moving.
        assertEquals(Advice.MOVE, strategy.getAdvice(3, 1, -1, destMap, false));
    }

    @Test
    public void emptyCarReversesWhenNothingLiesAheadElseMovesToward() {
        waiting("F3", "F1");
        // The empty car at F3 faces up, but the only person is going down, so it reverses instead
        // of opening.
        assertEquals(Advice.REVERSE, strategy.getAdvice(3, 0, 1, destMap, true));
        assertEquals(Advice.OPEN, strategy.getAdvice(3, 0, -1, destMap, true));
        // Floor 0 is B1; the person at F3 lies ahead going up, so the car moves.
        assertEquals(Advice.MOVE, strategy.getAdvice(0, 0, 1, destMap, true));
        assertEquals(Advice.REVERSE, strategy.getAdvice(0, 0, -1, destMap, true));
    }

    @Test
    public void waitsWhileInputGoesOnThenIsOver() {
        assertEquals(Advice.WAIT, strategy.getAdvice(1, 0, 1, destMap, false));
        // With no work at all, the car waits while input may still come and finishes once it has
        // ended.
        assertEquals(Advice.OVER, strategy.getAdvice(1, 0, 1, destMap, true));
    }
}
