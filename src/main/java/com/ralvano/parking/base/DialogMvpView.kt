/*
 * A view contract for dialogs that adds nothing to MvpView.
 */
package com.ralvano.parking.base

interface DialogMvpView : MvpView
