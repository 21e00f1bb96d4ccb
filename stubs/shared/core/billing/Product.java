// Stand-in for the maker's store product (part of the billing stand-in): fetch describes the SKU
// locally, since there is no store here.
package shared.core.billing;

import android.app.Activity;

public class Product {
    public enum ConsumeType { Consumable, NonConsumable }

    public enum ProductType { INAPP, SUBS }

    public interface FetchListener {
        void onFetched(Product product);
    }

    public final String sku;
    public final ConsumeType consumeType;
    public final ProductType productType;

    Product(String sku, ConsumeType consumeType, ProductType productType) {
        this.sku = sku;
        this.consumeType = consumeType;
        this.productType = productType;
    }

    public static void fetch(Activity activity, String sku, ConsumeType consumeType, ProductType productType,
                             FetchListener listener) {
        listener.onFetched(new Product(sku, consumeType, productType));
    }
}
