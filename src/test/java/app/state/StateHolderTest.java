package app.state;

import static org.junit.Assert.*;

import org.junit.Test;

public class StateHolderTest {
    @Test
    public void oneHolderStartsEnabledInactiveAndEmpty() {
        StateHolder holder = StateHolder.getInstance();
        assertSame(holder, StateHolder.getInstance());
        assertTrue(holder.enabled);
        assertFalse(holder.active);
        assertTrue(holder.entries.isEmpty());
    }
}
