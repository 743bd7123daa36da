/*
 * Declares a packed record layout: FieldOrder gives each field's position in the byte stream and,
 * where set, its width in bytes, as for the 32-byte MAC text and the single reserved byte.
 */
package app.device.bean;

import datavalues.EmptyPack;
import datavalues.IntValue;
import datavalues.StringValue;
import packannotations.FieldOrder;

// The 41-byte gateway response (command 45233) read by the receive loop: the gateway's MAC,
// the command it answers, its result code and one reserved byte.
public final class CommandResponseBean {
    @FieldOrder(fieldOrder = 1, size = 32)
    public StringValue szMAC;

    @FieldOrder(fieldOrder = 2)
    public IntValue commandType;

    @FieldOrder(fieldOrder = 3)
    public IntValue result;

    @FieldOrder(fieldOrder = 4, size = 1)
    public EmptyPack reserved;
}
