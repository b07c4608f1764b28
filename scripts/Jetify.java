/*
 * Rewrites the class files in a jar so that references to the listed android.support names point
 * at their AndroidX names, and copies every other entry's bytes as they are. Each entry is read in
 * turn and each class is passed through an ASM ClassRemapper. The rebuilt jar is gathered in
 * memory and written to the second argument only after the zip stream is finished.
 */
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Points a library jar built on the old Android support library at AndroidX (what Android's jetifier does in a
 * Gradle build): adapterdelegates3 names android.support RecyclerView classes. Usage: Jetify in.jar out.jar
 */
public class Jetify {
    /**
     * Prefix pairs are checked in order and the first match wins. The first prefix has no trailing
     * slash, so it also covers nested classes: RecyclerView$Adapter becomes
     * androidx/recyclerview/widget/RecyclerView$Adapter.
     */
    static final String[][] MAP = {
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v7/recyclerview/extensions/", "androidx/recyclerview/widget/"},
        {"android/support/v7/util/", "androidx/recyclerview/widget/"},
        {"android/support/v4/util/", "androidx/collection/"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    // The part after the prefix is kept, so android/support/v7/util/DiffUtil
                    // becomes androidx/recyclerview/widget/DiffUtil.
                    if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                }
                return name;
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream zip = new ZipOutputStream(out)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flags 0 the frames and stack sizes are copied as read rather than
                    // recomputed, which holds because renaming does not change them.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                zip.putNextEntry(new ZipEntry(e.getName()));
                zip.write(data);
                zip.closeEntry();
            }
        }
        // This runs after the try block, so the zip stream is already closed and its central
        // directory is in the buffer.
        try (FileOutputStream f = new FileOutputStream(args[1])) {
            out.writeTo(f);
        }
    }
}
