package app;

/**
 * The application's dependency component.
 */
public interface AppComponent {
}
