/*
 * Stamps a page number on every page of the note PDF as it is written. OpenPDF calls onEndPage
 * once per finished page, and the handler writes straight onto that page's direct content, outside
 * the document's flowing content.
 */
package ixredex;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Page events of the note. At the end of each page it writes "Pagina N", centred in the bottom
 * margin.
 */
public class PageEventHandler extends PdfPageEventHelper {

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        Font paginaFont = FontFactory.getFont("Courier", 8);
        // Horizontal midpoint between the left and right content edges, so the label stays centred
        // whatever the side margins are.
        float x = (document.left() + document.right()) / 2;
        // Half the bottom margin puts the label midway between the page edge and the content area;
        // a 36-point bottom margin gives y = 18.
        float y = document.bottom() / 2;
        // Alignment is centred on x, so the label's width needs no measuring; the last argument is
        // the rotation, here none.
        ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                new Phrase("Pagina " + writer.getPageNumber(), paginaFont), x, y, 0);
    }
}
