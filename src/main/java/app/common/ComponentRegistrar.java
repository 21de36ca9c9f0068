/*
 * Builds component definitions for AutoAdjustTimer with type set to 1. One wraps a NamedComponent
 * fixed at call time. The other declares a Context dependency and defers building its
 * NamedComponent to ContextNameFactory, which turns the container's Context into a string through
 * the given resolver.
 */
package app.common;

import android.content.Context;

import app.components.Component;
import app.components.Dependency;
import app.components.Factory;

public class ComponentRegistrar {
    public static Component<?> createNamedComponent(String name, String identifier) {
        NamedComponent namedComponent = new NamedComponent(name, identifier);
        Component.Builder builder = Component.builder(AutoAdjustTimer.class);
        builder.type = 1;
        builder.factory = new Factory(namedComponent, 0);
        return builder.build();
    }

    public static Component<?> createContextComponent(String name, NameResolver<Context> resolver) {
        Component.Builder builder = Component.builder(AutoAdjustTimer.class);
        builder.type = 1;
        // Declaring Context here is what lets ContextNameFactory read it from the container when
        // the component is created.
        builder.add(new Dependency(Context.class, 1, 0));
        builder.factory = new ContextNameFactory(name, resolver);
        return builder.build();
    }

    public interface NameResolver<T> {
        String resolve(T t);
    }
}
