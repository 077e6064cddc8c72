/*
 * Rewrites support-library references in Android archives to their AndroidX names with Jetifier's
 * default mapping, taking input and output paths in pairs from the command line.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/** java -cp <jetifier-processor + deps> tools/Jetify.java in.aar out.aar [in2 out2 ...] */
public class Jetify {
    public static void main(String[] args) {
        // Signatures are stripped because rewritten class files would no longer match them.
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, // reversedMode, rewritingSupportLib
                true, false,  // useFallbackIfTypeIsMissing, allowAmbiguousPackages
                true, null);  // stripSignatures, dataBindingVersion
        Set<FileMapping> files = new LinkedHashSet<>();
        // An odd trailing argument has no output partner and is skipped.
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        processor.transform2(files, true, false); // copyUnmodifiedLibsAlso, skipLibsWithAndroidXReferences
    }
}
