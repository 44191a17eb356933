// Stand-in for the RenderScript support library (androidx.renderscript, shipped with the Android build tools, served by no registry): each call goes to the framework's android.renderscript.
package androidx.renderscript;

public class Type {
    final android.renderscript.Type type;

    Type(android.renderscript.Type type) {
        this.type = type;
    }
}
