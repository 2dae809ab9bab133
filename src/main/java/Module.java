import com.google.inject.AbstractModule;

/**
 * Guice module of the application; it currently registers no bindings.
 */
public class Module extends AbstractModule {

    @Override
    public void configure() {
    }

}
