/*
 * Builds a small Swing window with a field for the XML source URL, a field for the output PDF path
 * and a Generar button, and turns a click into a PDF file. The button's listener calls
 * generatePdf, which checks the two fields and opens a letter-size document bound to a file writer
 * on the given path. It sets metadata and a page event handler, then hands the open document to
 * RemisionPdfBuilder.buildReport before closing it. Problems are reported to the user in message
 * dialogs.
 */
package ixredex;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IxreDex {

    public static void main(String[] args) {
        JFrame fm = new JFrame("https://author-blog.example  - \"Demostracion Nota de Remision 4 Origen de Datos Xml\"");
        //#Define size of the window
        fm.setSize(900, 150);
        //#Close when close button pressed
        fm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        //#Set GridLayout as the layout manager
        fm.setLayout(new GridLayout(3, 1));
        //#Ruta del PDF a generar
        JTextField texto = new JTextField(60);
        texto.setText("C:\\NotaRemision\\IxreDex.pdf");
        texto.setToolTipText("La extension del archivo tiene que ser .pdf");
        JPanel jp = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jp.add(new JLabel("Ruta Creacion del PDF:"));
        jp.add(texto);

        JTextField textoxml = new JTextField(60);
        textoxml.setText("https://data-host.example/NotasDeRemision/DatosNotaRemision/nota4.xml");
        JPanel jpxml = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jpxml.add(new JLabel("URL Archivo XML:"));
        jpxml.add(textoxml);
        // The URL row is added before the path row, so the three grid rows show URL, path, then
        // the button.
        fm.add(jpxml);
        fm.add(jp);
        GenerateButtonListener btonListener = new GenerateButtonListener(texto, textoxml);
        JButton generatePdfbutton = new JButton("Generar");
        fm.add(generatePdfbutton);
        generatePdfbutton.addActionListener(btonListener);
        //#Set it visible
        fm.setVisible(true);

    }

    public static void generatePdf(JTextField texto, JTextField textoxml) {
        Document document;
        // Both fields must be non-empty and the path must end in ".pdf"; endsWith is
        // case-sensitive, so "nota.PDF" gets the error dialog below.
        if (texto.getText().length() > 0 && textoxml.getText().length() > 0 && texto.getText().endsWith(".pdf")) {
            try {
                document = new Document(PageSize.LETTER);
                // left, right, top, bottom
                document.setMargins(10, 10, 30, 30);
                document.setMarginMirroring(true);//reflejar los margenes
                PdfWriter.getInstance(document, new ByteArrayOutputStream());
                String ruta = texto.getText();
                String urlxml = textoxml.getText();
                // FileOutputStream creates or overwrites the file at ruta; if it cannot be opened
                // for writing, the exception lands in the catch below, whose message asks the user
                // to close the PDF.
                PdfWriter writer = PdfWriter.getInstance(document,
                        new FileOutputStream(ruta));
                writer.setFullCompression();
                String keywords = "";
                String subject = "";
                String title = "Reporte";
                String author = "https://author-blog.example";
                // Subject and keywords are empty here, so only author, creator and title reach the
                // metadata.
                if (author.trim().length() > 0) {
                    document.addAuthor(author);
                }
                document.addCreator("https://author-site.example");
                if (subject.trim().length() > 0) {
                    document.addSubject(subject);
                }
                if (title.trim().length() > 0) {
                    document.addTitle(title);
                }
                if (keywords.trim().length() > 0) {
                    document.addKeywords(keywords);
                }

                PageEventHandler pageEventHandler = new PageEventHandler();
                writer.setPageEvent(pageEventHandler);

                // Metadata is set before opening, and buildReport needs an open document to add
                // its table to.
                document.open();

                writer.getDirectContent().getRootOutline();

                RemisionPdfBuilder.buildReport(document, urlxml);
                JOptionPane.showMessageDialog(null, "Puedes Comprar la Aplicacion Java ó Android");
                // Closing writes out the remaining pages and finishes the file stream.
                document.close();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage() + "\n\nCierra el Archivo PDF si lo Tienes abierto e Intenta de Nuevo");
            }
        } else {
            JOptionPane.showMessageDialog(null, "Error\nIngresa la URL del Archivo que contiene los Datos\nEspecifica la Ruta y el nombre del archivo pdf");
        }
    }

}
