// Stand-in of Fabric Loader's class loader: defines every class but the JDK's, Mixin's, ASM's and the launcher's after the mixin transformer has run on it.
package standin.launch;

import java.io.IOException;
import java.io.InputStream;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class TransformingClassLoader extends ClassLoader {
    private static final String[] PARENT_ONLY = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.", "standin.launch."};
    private final IMixinTransformer transformer;

    TransformingClassLoader(IMixinTransformer transformer) {
        super(TransformingClassLoader.class.getClassLoader());
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_ONLY) {
            if (name.startsWith(prefix)) return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                // Classes are defined with no code source or package, both of which Fabric
                // Loader's class loader supplies.
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }
}
