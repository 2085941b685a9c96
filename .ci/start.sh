#!/bin/bash
# The app's start: builds, then launches it from its launcher intent under Robolectric and prints
# the screen it reaches. Steps as a user takes them: .ci/start.sh allow,wait  (or deny)
cd "$(dirname "$0")/.."
steps="${1:-allow,wait,tap:fl_gui_teacher,tap:tv_gui_common,tap:tv_gui_has_interested,tap:tv_gui_has_interested,type:et_wxremain=wx_lin2019,tap:tv_get_material,wait}"
case "$(uname -m)" in
    x86_64|amd64) method=startNative ;;
    *) method=startText ;;
esac
mvn -q -B test -Dtest="AppStart#$method" -Dsurefire.failIfNoSpecifiedTests=false -Dstart.steps="$steps" 2>&1 \
    | grep -E "^START|^REST stand-in|ERROR|FAIL"
