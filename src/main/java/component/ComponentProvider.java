package component;

/**
 * Implemented by the application: hands out its one dependency component.
 */
public interface ComponentProvider {
    Object getComponent();
}
