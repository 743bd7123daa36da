/*
 * Wraps a nullable product id. Equality and the hash depend only on that id, and two null ids
 * count as equal.
 */
package event;

// Product data attached to an Event; a value compared by its productId.
public final class ProductData {
    public final Integer productId;

    public ProductData(Integer productId) {
        this.productId = productId;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProductData)) {
            return false;
        }
        Integer other = ((ProductData) obj).productId;
        return productId == null ? other == null : productId.equals(other);
    }

    public final int hashCode() {
        // A null id hashes to 0 ^ 1000003, which is 1000003; equal ids always give equal hashes.
        return (productId == null ? 0 : productId.hashCode()) ^ 1000003;
    }

    public final String toString() {
        return "ProductData{productId=" + productId + "}";
    }
}
