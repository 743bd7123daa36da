/*
 * Serves two roles. As a DynamiteVersionSource it reports value as the local version and 0 as the
 * remote version. As a StackTraceFilter it shortens stack traces by mode: mode 1 cuts the trace to
 * value frames, keeping head and tail, and any other mode collapses repeated runs of frames to at
 * most value copies. combineCharacter also reads and writes value, holding a pending dead key
 * between calls.
 */
package app.loader;

import android.content.Context;
import android.view.KeyCharacterMap;

import app.trace.StackTraceFilter;

import java.util.HashMap;

public final class VersionedStackFilter implements DynamiteVersionSource, StackTraceFilter
{
    /**
     * Selects the filter strategy; the no-argument constructor sets 3, which filter treats like
     * every mode other than 1.
     */
    public final int mode;

    public VersionedStackFilter()
    {
        mode = 3;
        value = 0;
    }

    public VersionedStackFilter(int value)
    {
        mode = 0;
        this.value = value;
    }

    public VersionedStackFilter(int value, int mode)
    {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final int getLocalVersion(Context context, String s)
    {
        return value;
    }

    @Override
    public final int getRemoteVersion(Context context, String s, boolean flag)
    {
        return 0;
    }

    @Override
    public final StackTraceElement[] filter(StackTraceElement[] stackTrace)
    {
        int maxRepeats;
        switch (mode)
        {
        default:
            maxRepeats = value;
            break;

        case 1:
            // Example: value 5 with 8 frames gives tailCount 2 and headCount 3, so frames 0 to 2
            // and 6 to 7 are kept.
            if (stackTrace.length > value)
            {
                // Keep the first and last frames, dropping the middle.
                int maxLength = value;
                int tailCount = maxLength / 2;
                int headCount = maxLength - tailCount;
                StackTraceElement[] shortened = new StackTraceElement[maxLength];
                System.arraycopy(stackTrace, 0, shortened, 0, headCount);
                System.arraycopy(stackTrace, stackTrace.length - tailCount, shortened, headCount, tailCount);
                return shortened;
            } else
            {
                return stackTrace;
            }
        }
        // Collapse repeated runs of frames (recursion), keeping at most maxRepeats copies of each run.
        int repeatCount = 1;
        // Maps a frame to the index where it was last recorded. A repeat at distance runLength
        // counts only if the whole run before it is copied frame for frame.
        HashMap hashmap = new HashMap();
        StackTraceElement[] collapsed = new StackTraceElement[stackTrace.length];
        int outIndex = 0;
        int lastIndex;
        for (int index = 0; index < stackTrace.length; index = lastIndex + 1)
        {
            StackTraceElement element = stackTrace[index];
            Integer previous = (Integer)hashmap.get(element);
            boolean repeated = false;
            if (previous != null)
            {
                int start = previous;
                int runLength = index - start;
                // The candidate copy must fit inside the array; otherwise the frame is kept as a
                // non-repeat.
                if (index + runLength <= stackTrace.length)
                {
                    int offset = 0;
                    while (offset < runLength && stackTrace[start + offset].equals(stackTrace[index + offset]))
                    {
                        offset++;
                    }
                    repeated = offset >= runLength;
                }
            }
            if (repeated)
            {
                int runLength = index - previous.intValue();
                // Example: with maxRepeats 2 and frames A B A B A B, the first A B is kept as
                // plain frames, the second copy is kept and raises repeatCount to 2, and the third
                // is skipped, giving A B A B.
                if (repeatCount < maxRepeats)
                {
                    System.arraycopy(stackTrace, index, collapsed, outIndex, runLength);
                    outIndex += runLength;
                    repeatCount++;
                }
                lastIndex = runLength - 1 + index;
            } else
            {
                collapsed[outIndex] = stackTrace[index];
                outIndex++;
                repeatCount = 1;
                lastIndex = index;
            }
            hashmap.put(element, Integer.valueOf(index));
        }

        StackTraceElement[] result = new StackTraceElement[outIndex];
        System.arraycopy(collapsed, 0, result, 0, outIndex);
        // The original array is returned when no frame was removed.
        if (outIndex < stackTrace.length)
        {
            return result;
        } else
        {
            return stackTrace;
        }
    }

    // A code with the high bit set is a dead key that is remembered; the next key is combined with it.
    public final Character combineCharacter(int i)
    {
        char c = (char)i;
        // Example: a dead-key code stores its low 31 bits in value; a following "e" is combined
        // through KeyCharacterMap.getDeadChar, and value resets to 0.
        if ((i & 0x80000000) != 0)
        {
            int combined = i & 0x7fffffff;
            // Two dead keys in a row are combined with each other, and the result stays pending.
            if (value != 0)
            {
                combined = KeyCharacterMap.getDeadChar(value, combined);
            }

            value = combined;
            return Character.valueOf(c);
        }
        if (value != 0)
        {
            int deadChar = KeyCharacterMap.getDeadChar(value, i);
            // If no combined character exists (result 0 or below), the plain key character is
            // returned.
            if (deadChar > 0)
            {
                c = (char)deadChar;
            }

            value = 0;
            return Character.valueOf(c);
        }
        return Character.valueOf(c);
    }

    /**
     * Depending on use, holds the version number, the filter limit or the pending dead-key code.
     */
    public int value;
}
