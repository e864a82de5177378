/*
 * Passes each press of the button it is registered on to IxreDex.generatePdf with the two text
 * fields given at construction, so their current text is read at click time.
 */
package ixredex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class GenerateButtonListener implements ActionListener {
    private JTextField texto;
    private JTextField textoxml;
    
    public GenerateButtonListener(JTextField texto, JTextField textoxml) {
        this.texto = texto;
        this.textoxml = textoxml;
    }
     
    @Override
    public final void actionPerformed(ActionEvent e) {
        IxreDex.generatePdf(this.texto, this.textoxml);
    }
}
