/*
 * Fills list rows with articles: a cover image loaded through Picasso, then title, introduction,
 * and view, like and comment counts. No list is passed to the constructor, so articles enter
 * through ArrayAdapter's own add methods and live in its store. Each row keeps its child views in
 * a holder attached as the view's tag, so a recycled row is rebound without new lookups.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.Article;
import com.jalleren.majorapp.utils.ImageUrls;
import com.squareup.picasso.Picasso;

public class ArticleAdapter extends ArrayAdapter<Article> {

    public ArticleAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleHolder holder = null;
        if (convertView == null) {
            holder = new ArticleHolder();
            // The parent is passed with attachToRoot false. This gives the row layout params from
            // the parent without adding the row to it; the list view attaches the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_article_other, parent, false);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.item_article_img);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_article_title);
            holder.introText = (TextView) convertView.findViewById(R.id.item_article_intro);
            holder.browseText = (TextView) convertView.findViewById(R.id.item_article_browse);
            holder.commentCountText = (TextView) convertView.findViewById(R.id.item_article_comment);
            holder.praiseText = (TextView) convertView.findViewById(R.id.item_article_praise);
            convertView.setTag(holder);
        } else {
            holder = (ArticleHolder) convertView.getTag();
        }
        Article article = getItem(position);
        // An empty image string is passed as null, so a blank field and a missing field reach
        // getFullUrl the same way. One default drawable shows while loading and on error. Tagging
        // the request with the context lets Picasso pause or cancel such requests as a group.
        Picasso.with(getContext())
                .load(ImageUrls.getFullUrl("".equals(article.img) ? null : article.img))
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .tag(getContext())
                .into(holder.coverImage);

        holder.titleText.setText(article.title);
        holder.introText.setText(article.introduction);
        holder.browseText.setText(article.viewCount + "浏览");
        holder.praiseText.setText(article.likeCount);
        holder.commentCountText.setText(article.commentCount);
        return convertView;
    }

    class ArticleHolder {
        ImageView coverImage;
        TextView titleText;
        TextView introText;
        TextView browseText;
        TextView commentCountText;
        TextView praiseText;
    }
}
