package cn.elvator.sdk.entity.response;

import java.util.List;

/**
 * The game's product ids: {"productIdList":[..]}.
 */
public class GoodIds {

    private List<String> productIdList;

    public List<String> getProductIdList() {
        return productIdList;
    }
}
