/*
 * Stand-in for the shop's REST backend, continued: the paths of notifications, help, terms, suggestions, points, reviews, seller registration,
 * the seller's wallet and product media.
 * RestStandIn hands it each path it does not answer itself; null means "not a path of this area".
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.util.Map;

final class ServicePaths {
    private final Shop shop;
    private final RestStandIn rest;

    ServicePaths(Shop shop, RestStandIn rest) {
        this.shop = shop;
        this.rest = rest;
    }

    JsonObject answer(String name, Map<String, String> f, HttpExchange ex) {
        switch (name) {
            default: return null;
        }
    }
}
