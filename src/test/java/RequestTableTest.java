/*
 * Checks how RequestTable hands out waiting passengers. popRelatedRequests takes the floor number,
 * the direction (1 up, -1 down) and a limit on how many to take. It returns only the people at
 * that floor who are going that way, highest priority first, up to the limit, and leaves the rest
 * queued. PopRequest still returns queued requests after the end flag is set, and returns null
 * once the table is empty.
 */
import com.oocourse.elevator1.PersonRequest;
import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RequestTableTest {
    private static PersonRequest request(int personId, int priority, String from, String to) {
        // Every request made by this helper names car 1.
        return new PersonRequest(personId, priority, from, to, 1);
    }

    @Test
    public void popRelatedTakesTheSameDirectionOnly() {
        RequestTable table = new RequestTable();
        table.addRequest(request(1, 10, "F3", "F5"));
        // Person 2 has the higher priority but is going down, so an upward pass at floor 3 skips
        // them.
        table.addRequest(request(2, 90, "F3", "B1"));
        ArrayList<PersonRequest> up = table.popRelatedRequests(3, 1, 6);
        assertEquals(1, up.size());
        assertEquals(1, up.get(0).getPersonId());
        // Person 1 was removed by the first call, so asking again returns nothing.
        assertTrue(table.popRelatedRequests(3, 1, 6).isEmpty());
        assertEquals(2, table.popRelatedRequests(3, -1, 6).get(0).getPersonId());
        assertTrue(table.isEmpty());
    }

    @Test
    public void popRelatedWhenFullTakesHighestPriorityFirstAndKeepsTheRest() {
        RequestTable table = new RequestTable();
        table.addRequest(request(1, 10, "B2", "F1"));
        table.addRequest(request(2, 50, "B2", "F1"));
        table.addRequest(request(3, 30, "B2", "F1"));
        // Floor -1 is B2; with a limit of 2 and three waiting, priorities 50 and 30 are taken in
        // that order and 10 is left.
        ArrayList<PersonRequest> taken = table.popRelatedRequests(-1, 1, 2);
        assertEquals(2, taken.size());
        assertEquals(2, taken.get(0).getPersonId());
        assertEquals(3, taken.get(1).getPersonId());
        assertFalse(table.isEmpty());
        assertEquals(1, table.getRequestList().get(0).getPersonId());
        assertEquals(1, table.popRelatedRequests(-1, 1, 6).size());
        assertTrue(table.isEmpty());
    }

    /**
     * The timeout catches a PopRequest that blocks forever instead of returning null.
     */
    @Test(timeout = 5000)
    public void popRequestGivesNullOnceEmptyAfterTheEnd() {
        RequestTable table = new RequestTable();
        table.addRequest(request(1, 10, "F1", "F2"));
        table.setEndFlag(true);
        // A request queued before the end is still handed out first.
        assertEquals(1, table.PopRequest().getPersonId());
        assertNull(table.PopRequest());
    }
}
