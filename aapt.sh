#!/bin/sh
# Build step (pom.xml): unpacks each AAR in target/aar, its classes into target/classes, and links
# the app's resources with theirs, making R for the app and for each library that has resources.
# Arguments: framework-res.apk, the folder for R's sources, the resource package to write.
set -e
cd target/aar
res=
packages=melsavia.melsavia
for aar in *.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir" ../classes
    (cd "$dir" && jar xf "../$aar")
    (cd ../classes && jar xf "../aar/$dir/classes.jar")
    if [ -d "$dir/res" ]; then res="$res -S target/aar/$dir/res"; fi
    if [ -s "$dir/R.txt" ]; then packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"; fi
done
cd ../..
mkdir -p "$2"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    --extra-packages "$packages" -I "$1" -J "$2" -F "$3"
