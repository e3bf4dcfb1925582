// Android's part of the build, run by gmavenplus at generate-sources:
// - unpacks every AAR dependency and puts its classes.jar on the classpath in place of the .aar;
// - compiles src/main/res with the AARs' res/ through Debian's aapt, writing R for the app and for
//   each library package, and the resource apk that Robolectric reads (test_config.properties);
// - leaves out of the compile the files that the README names as kept out of the build.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def aarDir = new File(target, 'aars')
def rDir = new File(target, 'generated-sources/r')
def srcDir = new File(target, 'generated-sources/app')
def excluded = ['net/norrorel/java/JavaCMPManager.java',
                'net/norrorel/cm_sdk_android_v3/ConsentLayerDialog.kt',
                'net/norrorel/cm_sdk_android_v3/WebViewManager.kt',
                'net/norrorel/cm_sdk_android_v3/CMPUserPreferencesServiceImpl.kt',
                'net/norrorel/cm_sdk_android_v3/UserConsentStatus.kt',
                'com/dylanvann/fastimage/FastImageBlurHelper.java',
                'com/huawei/agconnect/core/a/a.java']
// Packages whose R.java the first commit holds, and libraries whose resources aapt v1 can't read
def ownR = ['androidx.drawerlayout', 'androidx.recyclerview', 'androidx.swiperefreshlayout', 'androidx.lifecycle.runtime']

def unzip = { File zip, File into ->
    def z = new ZipFile(zip)
    z.entries().findAll { !it.directory && (it.name ==~ /classes\.jar|AndroidManifest\.xml|(res|libs)\/.*/) }.each { e ->
        def out = new File(into, e.name)
        out.parentFile.mkdirs()
        out.withOutputStream { it << z.getInputStream(e) }
    }
    z.close()
}

def resDirs = []
def packages = new LinkedHashSet()
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarDir, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) unzip(a.file, dir)
    def jar = new File(dir, 'classes.jar')
    if (!jar.exists()) { jar = new File(dir, 'empty.jar'); if (!jar.exists()) new java.util.zip.ZipOutputStream(jar.newOutputStream()).close() }
    a.file = jar
    a.artifactHandler = new DefaultArtifactHandler('aar')
    a.artifactHandler.addedToClasspath = true
    def res = new File(dir, 'res')
    if (res.exists() && res.list().length > 0 && a.scope != 'test') {
        res.eachFileRecurse { f ->
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                def text = f.getText('UTF-8')
                def fixed = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                if (fixed != text) f.write(fixed, 'UTF-8')
            }
        }
        resDirs << res
        def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
        if (!(pkg in ownR)) packages << pkg
    }
}

// Sources: src/main/java less the excluded files, the stand-ins in stubs/, and the generated R
ant.delete(dir: srcDir)
ant.copy(todir: srcDir) {
    fileset(dir: new File(base, 'src/main/java')) { excluded.each { exclude(name: it) } }
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(srcDir.path)
project.addCompileSourceRoot(new File(base, 'stubs/android').path)
project.addCompileSourceRoot(rDir.path)
project.addTestCompileSourceRoot(new File(base, 'stubs/server').path)

def apk = new File(target, 'resources.ap_')
rDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', project.properties['android.framework.apk'],
           '-A', new File(base, 'src/main/assets').path,
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['--extra-packages', packages.join(':'), '-J', rDir.path, '-F', apk.path]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + err)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_resource_apk=${apk.path}
android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}
android_merged_assets=${new File(base, 'src/main/assets').path}
android_custom_package=com.dorlerel.coingeckoapp
"""
