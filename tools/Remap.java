// Remaps a compiler plugin built for the shaded Kotlin compiler (org.jetbrains.kotlin.com.intellij.*)
// to the unshaded one kotlin-maven-plugin runs (com.intellij.*). Usage: java -cp asm:asm-commons Remap.java in.jar out.jar
import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Remap {
    public static void main(String[] a) throws IOException {
        Remapper r = new Remapper() {
            @Override public String map(String name) {
                // Cuts the 21-character "org/jetbrains/kotlin/" prefix, so
                // "org/jetbrains/kotlin/com/intellij/X" becomes "com/intellij/X"; other names pass
                // unchanged.
                return name.startsWith("org/jetbrains/kotlin/com/intellij/") ? name.substring(21) : name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] b = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // Flags 0 keep the existing frames and max values, so ASM needs no other
                    // classes loaded.
                    ClassWriter w = new ClassWriter(0);
                    new ClassReader(b).accept(new ClassRemapper(w, r), 0);
                    b = w.toByteArray();
                }
                // A fresh entry is used because the old one's size and CRC no longer match the
                // rewritten bytes.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(b);
            }
        }
    }
}
