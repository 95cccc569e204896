package com.renrovo.integrity;

import com.pl.icc.integrity.core.CoreApplication;

/**
 * The base of IntegrityApp: the program's own CoreApplication does the base setup.
 */
public abstract class BaseIntegrityApp extends CoreApplication {
}
