package com.jaldalio.cleanuser.update.extension

/**
 * 为true时调用代码块
 * @receiver Boolean?
 * @param block Function0<Unit>
 * @return Boolean?
 */
infix fun Boolean?.yes(block: () -> Unit): Boolean? {
    // Null skips the block; the receiver is returned so calls can chain.
    return this?.apply { if (this) block.invoke() }
}
/**
 * 不为true（false或null）时调用代码块
 * @receiver Boolean?
 * @param block Function0<Unit>
 * @return Boolean?
 */
infix fun Boolean?.no(block: () -> Unit): Boolean? {
    // Null runs the block too.
    if (this != true) block.invoke()
    return this
}
