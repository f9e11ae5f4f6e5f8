/*
 * Checks that each Preconditions method returns quietly, or hands back its reference, when its
 * condition holds, and throws the expected exception type with the expected message when it fails.
 * The expected messages are the ones ErrorMessages.format builds, each %s taking the next argument
 * through String.valueOf.
 */
package app.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class PreconditionsTest {

    @Test
    public void checksPassSilentlyWhenTheyHold() {
        Object reference = new Object();
        Preconditions.checkArgument(true);
        Preconditions.checkArgumentMessage(true, "unused");
        Preconditions.checkArgumentCharFormat(true, "bad %s", 'q');
        Preconditions.checkArgumentCharObjFormat(true, "%s and %s", 'q', 1);
        Preconditions.checkArgumentFormat(true, "bad %s", 1);
        Preconditions.checkArgumentTwoArgFormat(true, "%s of %s", 3, "x");
        // The very same object comes back, so the check can wrap an argument inline.
        assertSame(reference, Preconditions.checkNotNull(reference));
        assertSame(reference, Preconditions.checkNotNullMessage(reference, "unused"));
    }

    @Test
    public void failedArgumentChecksThrowTheirMessages() {
        // With no message given, the exception carries none rather than an empty string.
        assertNull(assertThrows(IllegalArgumentException.class, () -> Preconditions.checkArgument(false)).getMessage());
        // A null message still becomes the text "null".
        assertEquals("null", assertThrows(IllegalArgumentException.class,
                () -> Preconditions.checkArgumentMessage(false, null)).getMessage());
        assertEquals("bad q", assertThrows(IllegalArgumentException.class,
                () -> Preconditions.checkArgumentCharFormat(false, "bad %s", 'q')).getMessage());
        // A null argument fills its %s with "null": 'q' and null give "q and null".
        assertEquals("q and null", assertThrows(IllegalArgumentException.class,
                () -> Preconditions.checkArgumentCharObjFormat(false, "%s and %s", 'q', null)).getMessage());
        // Text after the last placeholder is kept: "bad %s!" with 1 gives "bad 1!".
        assertEquals("bad 1!", assertThrows(IllegalArgumentException.class,
                () -> Preconditions.checkArgumentFormat(false, "bad %s!", 1)).getMessage());
        assertEquals("3 of x", assertThrows(IllegalArgumentException.class,
                () -> Preconditions.checkArgumentTwoArgFormat(false, "%s of %s", 3, "x")).getMessage());
    }

    @Test
    public void failedNullChecksThrowTheirMessages() {
        // Like checkArgument, the bare null check carries no message.
        assertNull(assertThrows(NullPointerException.class, () -> Preconditions.checkNotNull(null)).getMessage());
        assertEquals("reminder", assertThrows(NullPointerException.class,
                () -> Preconditions.checkNotNullMessage(null, "reminder")).getMessage());
    }
}
