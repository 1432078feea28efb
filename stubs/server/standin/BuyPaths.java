/*
 * Stand-in for the shop's REST backend, continued: the buying paths (cart, delivery addresses, checkout, orders, returns, replacements,
 * product reviews).
 * RestStandIn hands it each path it does not answer itself; null means "not a path of this area".
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.util.Map;

final class BuyPaths {
    private final Shop shop;
    private final RestStandIn rest;

    BuyPaths(Shop shop, RestStandIn rest) {
        this.shop = shop;
        this.rest = rest;
    }

    JsonObject answer(String name, Map<String, String> f, HttpExchange ex) {
        switch (name) {
            default: return null;
        }
    }
}
