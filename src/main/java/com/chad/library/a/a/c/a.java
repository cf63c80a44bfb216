package com.chad.library.a.a.c;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Holds a mode (default 1) that decides which of the ids from d(), e() and f() is passed to the
 * helper with true. Any mode outside 1 to 4 passes nothing.
 */
public abstract class a {
    private int a = 1;
    private boolean b = false;

    public abstract int c();

    private void a(BaseViewHolder helper, boolean isLoad) {
        helper.setGone(d(), isLoad);
    }

    private void b(BaseViewHolder helper, boolean isLoad) {
        helper.setGone(e(), isLoad);
    }

    /**
     * An f() of 0 means there is no third id, so the helper is not called for it.
     */
    private void c(BaseViewHolder helper, boolean isLoad) {
        int f = f();
        if (f != 0) {
            helper.setGone(f, isLoad);
        }
    }

    protected abstract int d();

    protected abstract int e();

    protected abstract int f();

    public int a() {
        return a;
    }

    public void a(int mode) {
        this.a = mode;
    }

    /**
     * Mode 1 passes false for all three ids. Modes 2, 3 and 4 pass true only for d(), e() or f()
     * in that order.
     */
    public void a(BaseViewHolder helper) {
        switch (a){
            case 1:
                a(helper,false);
                b(helper,false);
                c(helper,false);
                break;
            case 2:
                a(helper, true);
                b(helper,false);
                c(helper,false);
                break;
            case 3:
                a(helper,false);
                b(helper,true);
                c(helper,false);
                break;
            case 4:
                a(helper,false);
                b(helper,false);
                c(helper,true);
                break;
            default:
                break;
        }

    }

    /**
     * This is always true when f() is 0. Otherwise it returns field b.
     */
    public final boolean b() {
        return f() == 0 ? true : b;
    }
}
