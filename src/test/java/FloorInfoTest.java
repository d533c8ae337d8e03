/*
 * Checks that FloorInfo turns floor names into numbers and back, with basements counting down from
 * 0 at B1 (so B4 is -3) while F7 stays 7, and that a prefix other than B or F throws.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FloorInfoTest {
    @Test
    public void namesAndNumbersMatchBothWays() {
        assertEquals(0, new FloorInfo("B1").getFloorNumber());
        assertEquals(-3, new FloorInfo("B4").getFloorNumber());
        assertEquals(7, new FloorInfo("F7").getFloorNumber());
        assertEquals("B1", new FloorInfo(0).toString());
        assertEquals("B4", new FloorInfo(-3).toString());
        assertEquals("F7", new FloorInfo(7).toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void badPrefixThrows() {
        new FloorInfo("G1");
    }
}
