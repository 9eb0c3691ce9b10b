/*
 * Product-id response holding a game id, a store type and a list of Product entries. Each Product
 * pairs a cp_product_id with a product_id. The list starts as an empty ArrayList, but
 * setProduct_ids can replace it with any list, including null.
 */
package cn.elvator.sdk.entity.response;

import java.util.ArrayList;
import java.util.List;

public class PidResponse {

    public int game_id;
    public String store_type;
    public List<Product> product_ids = new ArrayList<>();

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getStore_type() {
        return store_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public List<Product> getProduct_ids() {
        return product_ids;
    }

    public void setProduct_ids(List<Product> product_ids) {
        this.product_ids = product_ids;
    }

    /**
     * An inner, non-static class, so each Product needs an enclosing PidResponse instance to be
     * constructed.
     */
    public class Product {

        public String cp_product_id;
        public String product_id;

        public String getCp_product_id() {
            return cp_product_id;
        }

        public void setCp_product_id(String cp_product_id) {
            this.cp_product_id = cp_product_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }
    }
}
