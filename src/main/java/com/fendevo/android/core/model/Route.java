package com.fendevo.android.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The path a push notification opens, such as "menu/12/menu/34/item/56/social": parts of a type,
 * each followed by its id where it has one. The content screens walk it one part at a time, each
 * asking for the part that follows its own.
 */
public class Route implements Serializable {

    private final List<Part> parts = new ArrayList<>();

    /**
     * @return the route, or null when the given value is not one
     */
    public static Route cast(Serializable serializable) {
        return (serializable instanceof Route) ? (Route) serializable : null;
    }

    /**
     * @return the route parsed from a notification's "route" value, or null when it holds no part
     */
    public static Route createRoute(String value) {
        Route route = new Route();

        if (null != value) {
            for (String token : value.split("/")) {
                token = token.trim();
                Part last = route.parts.isEmpty() ? null : route.parts.get(route.parts.size() - 1);

                if (token.isEmpty()) {
                    continue;
                } else if (null != last && null == last.id && token.matches("-?\\d{1,9}")) {
                    // a number is the id of the part before it
                    last.id = Integer.valueOf(token);
                } else {
                    route.parts.add(new Part(token));
                }
            }
        }

        return route.parts.isEmpty() ? null : route;
    }

    public List<Part> getParts() {
        return parts;
    }

    /**
     * @return the part after the first one of this type and id, or null when there is none
     */
    public Part getNextPart(String type, Integer id) {
        for (int i = 0; i < parts.size() - 1; i++) {
            Part part = parts.get(i);

            if (part.isType(type) && Objects.equals(part.id, id)) {
                return parts.get(i + 1);
            }
        }

        return null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        for (Part part : parts) {
            builder.append(builder.length() > 0 ? "/" : "").append(part);
        }

        return builder.toString();
    }


    public static class Part implements Serializable {

        private final String type;
        private Integer id;

        Part(String type) {
            this.type = type;
        }

        public boolean isType(String type) {
            return this.type.equals(type);
        }

        /**
         * @return the id, or null for a part that has none
         */
        public Integer getId() {
            return id;
        }

        @Override
        public String toString() {
            return (null == id) ? type : type + "/" + id;
        }
    }
}
