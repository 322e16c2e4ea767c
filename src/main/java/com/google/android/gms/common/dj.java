package com.google.android.gms.common;

final class dj
{
    // Fixed table of entries built from encoded byte strings.
    static final c vn[] = {
        new be(c.af("")) {

            @Override
            protected byte[] dh()
            {
                return c.af("");
            }

        }, new be(c.af("")) {

            @Override
            protected byte[] dh()
            {
                return c.af("");
            }

        }
    };

}
