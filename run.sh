#!/bin/bash
# Starts ArrowVision with what `mvn package` left in dist/target (it builds nothing).
# Usage: ./run.sh [log files...]
# With no DISPLAY it starts its own Xvfb and openbox and prints the display it chose.
set -u
HERE=$(cd "$(dirname "$0")" && pwd)
T=$HERE/dist/target
RUN=$T/run
[ -d "$T/bundles" ] || { echo "build first: mvn -B package" >&2; exit 1; }

if [ -z "${DISPLAY:-}" ]; then
    n=99
    while [ -e /tmp/.X$n-lock ]; do n=$((n + 1)); done
    Xvfb :$n -screen 0 1280x1024x24 -nolisten tcp > /dev/null 2>&1 &
    xvfb=$!
    export DISPLAY=:$n
    while [ ! -e /tmp/.X11-unix/X$n ]; do sleep 0.1; done
    openbox > /dev/null 2>&1 &
    wm=$!
    trap 'kill $wm $xvfb 2> /dev/null' EXIT
    echo "DISPLAY=$DISPLAY"
fi

# install folder for the launcher: the framework under plugins/, config.ini listing every other bundle
rm -rf "$RUN"
mkdir -p "$RUN/plugins" "$RUN/configuration"
ln -s "$T"/bundles/org.eclipse.osgi-3.13.100.jar "$RUN/plugins/org.eclipse.osgi_3.13.100.jar"
bundles=
for jar in "$T"/bundles/*.jar; do
    case $(basename "$jar") in
        org.eclipse.osgi-*) continue ;;
        org.apache.felix.scr-*) start=@2:start ;;
        org.eclipse.core.runtime-*) start=@4:start ;;
        *) start= ;;
    esac
    bundles=$bundles${bundles:+,}reference:file:$jar$start
done
cat > "$RUN/configuration/config.ini" <<INI
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=jp.co.beldano.endosnipe.arrowvision.application
INI

java -jar "$T"/org.eclipse.equinox.launcher-1.5.100.jar -install "$RUN" -configuration "$RUN/configuration" \
    -data "$RUN/workspace" -consoleLog "$@"
