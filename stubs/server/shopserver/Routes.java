/*
 * The endpoints of the shop-server stand-in (see ShopServer): read from the app's own Retrofit interfaces, so the
 * stand-in serves exactly what they declare, with the shape of answer (list, page or one record) that each
 * method's return type asks for.
 */
package shopserver;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a route table, read by reflection, from the GET, POST, PUT and DELETE annotations on the
 * methods of the given interfaces, and finds the route for a request's method and path segments.
 * Each route keeps its path as segments, minus the query and a leading "api". A {name} segment
 * matches any value. Each route also keeps a Shape taken from the method's generic return type,
 * which tells how an answer is laid out. When several routes match, find keeps the one with the
 * most literal segments.
 */
final class Routes {

    enum Shape { NONE, LIST, PAGE, ONE, TEXT }

    static final class Route {
        final String method;
        final List<String> segments;
        final Shape shape;

        Route(String method, List<String> segments, Shape shape) {
            this.method = method;
            this.segments = segments;
            this.shape = shape;
        }

        boolean matches(String method, List<String> path) {
            // The method must match exactly and the segment counts must be equal, so orders/{id}
            // never matches orders/5/products. Literal segments compare case aside.
            if (!this.method.equals(method) || path.size() != segments.size()) return false;
            for (int i = 0; i < path.size(); i++) {
                String s = segments.get(i);
                if (!s.startsWith("{") && !s.equalsIgnoreCase(path.get(i))) return false;
            }
            return true;
        }

        /** The value in the path where the template has {name}. */
        String variable(List<String> path, String name) {
            for (int i = 0; i < segments.size(); i++) {
                // Compares case aside; gives null when the template has no such variable.
                if (segments.get(i).equalsIgnoreCase("{" + name + "}")) return path.get(i);
            }
            return null;
        }

        boolean hasVariable() {
            for (String s : segments) if (s.startsWith("{")) return true;
            return false;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    Routes(Class<?>... interfaces) {
        for (Class<?> service : interfaces) {
            for (Method m : service.getMethods()) add(m);
        }
    }

    Route find(String method, List<String> path) {
        Route best = null;
        for (Route r : routes) {
            // a literal segment beats a {variable} in the same place
            if (r.matches(method, path) && (best == null || literals(r) > literals(best))) best = r;
        }
        return best;
    }

    private static int literals(Route r) {
        int n = 0;
        for (String s : r.segments) if (!s.startsWith("{")) n++;
        return n;
    }

    private void add(Method m) {
        for (Annotation a : m.getAnnotations()) {
            String http = a.annotationType().getSimpleName();
            // Other annotations are skipped, so only a method with an HTTP annotation gives a
            // route.
            if (!Arrays.asList("GET", "POST", "PUT", "DELETE").contains(http)) continue;
            String value;
            try {
                // Any annotation with one of those simple names must have a String value();
                // otherwise this throws.
                value = (String) a.annotationType().getMethod("value").invoke(a);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // " api/products/{id}?x=1 " gives the segments products and {id}. Empty pieces from a
            // leading or doubled slash are dropped.
            String path = value.trim().split("\\?")[0];
            List<String> segments = new ArrayList<>();
            for (String s : path.split("/")) if (!s.isEmpty()) segments.add(s);
            if (!segments.isEmpty() && segments.get(0).equalsIgnoreCase("api")) segments.remove(0);
            routes.add(new Route(http, segments, shape(m.getGenericReturnType())));
        }
    }

    /** Observable<List<X>> is a list, Observable<X> with a results field a page, Completable nothing. */
    static Shape shape(Type returned) {
        // Only the first type argument is read. A wildcard or type variable becomes Object, which
        // ends as ONE.
        if (!(returned instanceof ParameterizedType)) return Shape.NONE;
        Type inner = ((ParameterizedType) returned).getActualTypeArguments()[0];
        Class<?> raw = inner instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) inner).getRawType()
                : inner instanceof Class ? (Class<?>) inner : Object.class;
        if (List.class.isAssignableFrom(raw)) return Shape.LIST;
        if (raw == String.class || raw.getName().equals("okhttp3.ResponseBody")) return Shape.TEXT;
        // Only fields declared on that class itself are checked, not inherited ones.
        for (Field f : raw.getDeclaredFields()) {
            com.google.gson.annotations.SerializedName name = f.getAnnotation(com.google.gson.annotations.SerializedName.class);
            if (name != null && name.value().equalsIgnoreCase("results")) return Shape.PAGE;
        }
        return Shape.ONE;
    }
}
