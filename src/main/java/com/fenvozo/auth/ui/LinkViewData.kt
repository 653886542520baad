package com.fenvozo.auth.ui

/**
 * The link screens' binding variable; their bindings store it and read nothing from it.
 */
class LinkViewData
