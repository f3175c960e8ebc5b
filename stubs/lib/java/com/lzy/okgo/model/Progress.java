// Stand-in for OkGo's Progress (OkGo is not served): the type the progress hooks take. No progress
// is reported (the app's hooks are empty), so it carries nothing.
package com.lzy.okgo.model;

public class Progress {
}
