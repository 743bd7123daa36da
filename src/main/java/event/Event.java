/*
 * Immutable value holding a required payload, a Priority and optional ProductData, compared and
 * hashed by all three.
 */
package event;

public final class Event {
    public final Object payload;
    public final Priority transport;
    public final ProductData productData;

    public Event(Object payload, Priority transport, ProductData productData) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }

        this.payload = payload;
        this.transport = transport;
        this.productData = productData;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof Event) {
            Event other = (Event) obj;
            if (payload.equals(other.payload) && transport.equals(other.transport)) {
                ProductData otherProductData = other.productData;
                // A null productData matches only another null productData.
                if (productData == null ? otherProductData == null : productData.equals(otherProductData)) {
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    public final int hashCode() {
        // Mixes each field in order by multiplying by 1000003 and XORing; int overflow simply
        // wraps, and a null productData contributes 0.
        int h = 1000003 * 1000003;
        h ^= this.payload.hashCode();
        h = (h * 1000003) ^ this.transport.hashCode();
        int i2 = h * 1000003;
        ProductData productData = this.productData;
        h = (i2 ^ (productData == null ? 0 : productData.hashCode())) * 1000003;
        return h;
    }

    public final String toString() {
        // The text labels transport as priority and prints code and eventContext as fixed null,
        // since this class holds neither.
        return "Event{code=null, payload=" + this.payload + ", priority=" + this.transport + ", productData=" + this.productData + ", eventContext=null}";
    }
}
