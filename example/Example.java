import com.ez.eclient.configuration.Configuration;
import com.ez.eclient.configuration.ConfigurationFactory;
import com.ez.eclient.configuration.FileReaderFactory;
import com.ez.eclient.configuration.FileWriterFactory;
import com.ez.eclient.configuration.JsonConfigurationFactory;
import com.ez.eclient.configuration.MutableConfiguration;
import com.ez.eclient.configuration.PropertiesConfigurationFactory;

import java.io.File;

/**
 * Prints the value at a path of a configuration file (.json as JSON, anything else as
 * properties); with a value given, sets it first and saves the file.
 */
public class Example {
    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("usage: Example FILE PATH [VALUE]");
            System.exit(2);
        }
        final File file = new File(args[0]);
        final FileReaderFactory reader = new FileReaderFactory(file);
        final FileWriterFactory writer = new FileWriterFactory(file);
        final ConfigurationFactory factory = file.getName().endsWith(".json")
            ? new JsonConfigurationFactory(reader, writer)
            : new PropertiesConfigurationFactory(reader, writer);

        if (args.length > 2) {
            final MutableConfiguration mutable = factory.createMutable();
            mutable.setObject(args[1], args[2]);
            // Closing saves the file.
            mutable.close();
        }
        final Configuration configuration = factory.create();
        System.out.println(args[1] + " = " + configuration.getObject(args[1]));
        configuration.close();
    }
}
