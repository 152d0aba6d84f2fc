/*
 * A product whose sku, iso and amount are stored in PropertyHolder under string keys. The setters
 * are private, so only the three-argument constructor fills them.
 */
package unnamed

import java.math.BigDecimal

class PurchaseProduct() : PropertyHolder() {

    constructor(sku: String, iso: String, amount: BigDecimal) : this() {
        this.sku = sku
        this.iso = iso
        this.amount = amount
    }

    var sku
        get() = getStringProperty("sku")
        private set(value) = setStringProperty("sku", value)

    var iso
        get() = getStringProperty("iso")
        private set(value) = setStringProperty("iso", value)

    var amount
        get() = getBigDecimalProperty("amount")
        private set(value) = setBigDecimalProperty("amount", value)

}
