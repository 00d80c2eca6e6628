/*
 * Concrete activity that inherits all of its behaviour from BxActivity unchanged.
 */
package com.zalvetor.glowhockey;

import com.cytelor.marmalade.bxcustom.BxActivity;

public class Main extends BxActivity
{
}
