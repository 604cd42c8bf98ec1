/*
 * Holds one membership offer as a plain bean: each field has a getter and a setter that store
 * values unchecked, and amounts are whole cents.
 */
package unnamed;

/** A membership offer; amounts in cents. */
public class Membership {
    private String productId;
    private int productType;
    private int showDiscount;
    private String membershipTitle;
    /**
     * In cents, so 1800 is 18.00.
     */
    private int totalAmount;
    /**
     * Also in cents, so it compares with totalAmount without conversion.
     */
    private int originalPrice;
    private String memberShipPeriod;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getShowDiscount() {
        return showDiscount;
    }

    public void setShowDiscount(int showDiscount) {
        this.showDiscount = showDiscount;
    }

    public String getMembershipTitle() {
        return membershipTitle;
    }

    public void setMembershipTitle(String membershipTitle) {
        this.membershipTitle = membershipTitle;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getMemberShipPeriod() {
        return memberShipPeriod;
    }

    public void setMemberShipPeriod(String memberShipPeriod) {
        this.memberShipPeriod = memberShipPeriod;
    }
}
