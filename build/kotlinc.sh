#!/bin/bash
# Compiles the main Kotlin sources (with the Java sources they read and the generated R) with
# kotlin-compiler-embeddable and the real kotlin-android-extensions plugin (kotlinx.android.synthetic): the plugin
# does not fit the compiler that kotlin-maven-plugin runs. Run by exec-maven-plugin in process-sources.
#   $1 compile class path   $2 the source folders or files, space separated
set -euo pipefail
CP=$1; SRC=($2); T=$PWD/target
P=plugin:org.jetbrains.kotlin.android
# -d through target/./classes: kotlinc 1.7 misses nested classes of a class path entry that equals its -d string
java -cp "$T/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -Xplugin=$T/kae/kotlin-android-extensions.jar \
  -P "$P:package=com.talviren.ttzc,$P:variant=main;$PWD/src/main/res,$P:features=views" \
  -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn -jvm-target 1.8 \
  -no-stdlib -no-reflect -nowarn -Xjava-source-roots=$PWD/src/main/java,$PWD/stubs/lib -cp "$CP" -d $T/./classes "${SRC[@]}" $T/generated-sources/r
