/*
 * Builds a NamedComponent on demand from the component container. It looks up the Context in the
 * container, passes it to the stored resolver to get a string, and pairs that string with the name
 * fixed at construction.
 */
package app.common;

import android.content.Context;

import app.components.ComponentContainer;
import app.components.ComponentFactory;
import app.components.Container;

public final class ContextNameFactory implements ComponentFactory {
    public final String name;
    public final ComponentRegistrar.NameResolver resolver;

    public ContextNameFactory(String name, ComponentRegistrar.NameResolver resolver) {
        this.name = name;
        this.resolver = resolver;
    }

    @Override
    public final Object createComponent(ComponentContainer componentContainer) {
        String componentName = this.name;
        String resolved = this.resolver.resolve(((Container) componentContainer).get(Context.class));
        return new NamedComponent(componentName, resolved);
    }
}
